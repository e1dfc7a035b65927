package com.calverex.smart.family.main.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The family screens' view models: made by ViewModeFactoryUtil's factory through their public
 * constructor that takes the Application.
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
