package com.google.home.platform.traits
