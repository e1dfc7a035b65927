/*
 * Model contract for loading the term tables that back one language's detail screen.
 */
package com.calverex.smart.multilingual.model;

public interface ISpecificResourceMode {

    public void loadSpecificResources();
}
