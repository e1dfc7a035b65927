package com.google.home.internal.impl
