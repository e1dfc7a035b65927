/*
 * Holds a list of PathInfo lists, a list of Integer lists and a float array, exposed through plain
 * getters and setters. Each getter returns the stored reference itself, so changes a caller makes
 * through it are seen by this object.
 */
package com.calverex.smart.pointmap;

import java.util.ArrayList;

public class ContoursResult {
    private ArrayList<ArrayList<PathInfo>> contoursList;
    private ArrayList<ArrayList<Integer>> hierarchysList;
    private float[] areas;
    /**
     * Private, so code outside this class can't call it with new; no argument is checked, and null
     * lists or arrays are stored as given.
     */
    private ContoursResult(ArrayList<ArrayList<PathInfo>> contoursList,ArrayList<ArrayList<Integer>> hierarchysList,float[] areas) {
        this.contoursList = contoursList;
        this.hierarchysList = hierarchysList;
        this.areas = areas;
    }
    public float[] getAreas() {
        return areas;
    }

    public ArrayList<ArrayList<PathInfo>> getContoursList() {
        return contoursList;
    }

    public ArrayList<ArrayList<Integer>> getHierarchysList() {
        return hierarchysList;
    }

    public void setAreas(float[] areas) {
        this.areas = areas;
    }

    public void setContoursList(ArrayList<ArrayList<PathInfo>> contoursList) {
        this.contoursList = contoursList;
    }

    public void setHierarchysList(ArrayList<ArrayList<Integer>> hierarchysList) {
        this.hierarchysList = hierarchysList;
    }
}
