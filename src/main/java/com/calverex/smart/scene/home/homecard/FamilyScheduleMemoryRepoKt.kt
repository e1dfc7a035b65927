package com.calverex.smart.scene.home.homecard
