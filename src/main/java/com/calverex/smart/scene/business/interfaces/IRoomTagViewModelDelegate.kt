package com.calverex.smart.scene.business.interfaces

interface IRoomTagViewModelDelegate
