package com.google.home.automation
