package com.calverex.smart.scene.repository.api

interface ActionRepository
