package com.calverex.smart.ai.image.generation.api.bean;

import java.util.List;

/**
 * One category of the pixel image model's class information: its name and the classes (labels)
 * that it holds.
 */
public class PixelImageCategoryItemBean {

    public String name;
    public List<String> classes;

    public String getName() {
        return name;
    }

    public List<String> getClasses() {
        return classes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }
}
