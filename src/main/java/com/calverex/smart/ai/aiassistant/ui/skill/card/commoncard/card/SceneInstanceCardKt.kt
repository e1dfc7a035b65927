package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card
