package com.calverex.smart.take.photo.ext
