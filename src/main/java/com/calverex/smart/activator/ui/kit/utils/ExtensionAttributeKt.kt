package com.calverex.smart.activator.ui.kit.utils
