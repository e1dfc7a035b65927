package com.calverex.smart.scene.construct.detail
