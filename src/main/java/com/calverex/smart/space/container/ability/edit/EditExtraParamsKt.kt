package com.calverex.smart.space.container.ability.edit
