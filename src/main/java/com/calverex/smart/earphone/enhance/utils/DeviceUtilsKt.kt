package com.calverex.smart.earphone.enhance.utils
