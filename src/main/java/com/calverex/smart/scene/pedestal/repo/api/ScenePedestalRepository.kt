package com.calverex.smart.scene.pedestal.repo.api

interface ScenePedestalRepository<T>
