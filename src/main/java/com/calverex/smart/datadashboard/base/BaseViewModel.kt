package com.calverex.smart.datadashboard.base
