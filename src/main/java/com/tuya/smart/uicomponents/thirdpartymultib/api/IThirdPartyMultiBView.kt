package com.tuya.smart.uicomponents.thirdpartymultib.api

interface IThirdPartyMultiBView
