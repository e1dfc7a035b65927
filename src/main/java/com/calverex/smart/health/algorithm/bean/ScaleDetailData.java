/*
 * Holds one scale measurement with every metric kept as a String, so each reading can be shown or
 * sent as text. Most setters pass raw readings to a BodyFatAlgorithm static method and store what
 * it returns; the rest only turn a number into text with String.valueOf. No setter reads another
 * field, so they can be called in any order, and values such as weight, water and height_m must be
 * passed again to each setter that needs them.
 */
package com.calverex.smart.health.algorithm.bean;

import android.text.TextUtils;

import com.calverex.smart.health.algorithm.BodyFatAlgorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ScaleDetailData {
    public long time; //measure time
    public String bmi; //bmi data
    public String bodyAge; //body age
    public String bodyScore; //body score
    public String bodyType; //body type
    public String bones; // bone structure
    public String fat; //body fat rate
    public String fatLevel; //fat level
    public String fatMass; // fat mass
    public String ffm; // fat free mass
    public String heart; //heart rate
    public String imp; //impedance
    public String metabolism; // basal metabolic rate
    public String muscle; // muscle score
    public String protein; // protein
    public String standardWeight; // standard weight
    public String visceralFat; // visceral fat level
    public String water; //water rate
    public String weight; //weight
    public String weightControl; //weight control
    public String height; // height
    public String height_m; // height in metres
    public String muscleRatio; // muscle ratio
    public String bodyFatIndex; // body fat index
    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = BodyFatAlgorithm.calculateBodyAge(bodyAge);
    }

    public void setBodyFatIndex(int age,String bodyFat) {
        this.bodyFatIndex = BodyFatAlgorithm.calculateBodyFatIndex(age, bodyFat);
    }

    public void setBodyScore(String height_m, String bmi) {
        this.bodyScore = BodyFatAlgorithm.calculateBodyScore(height_m, bmi);
    }

    /**
     * Stores the code as decimal text, e.g. 3 becomes "3".
     */
    public void setBodyType(int bodyType) {
        this.bodyType = String.valueOf(bodyType);
    }

    public void setBones(String bones) {
        this.bones = BodyFatAlgorithm.calculateBones(bones);
    }

    /**
     * The float is turned into text first, e.g. 22.5f as "22.5", and passed with the flag false;
     * whatever calculateFat returns is stored.
     */
    public void setFat(float fat) {
        this.fat = BodyFatAlgorithm.calculateFat(String.valueOf(fat), false);
    }

    public void setFatLevel(String fat) {
        this.fatLevel = BodyFatAlgorithm.calculateFatLevel(fat);
    }

    public void setFatMass(float weight, String water) {
        this.fatMass = BodyFatAlgorithm.calculateFatMass(weight, water);
    }

    public void setFfm(float weight, String water) {
        this.ffm = BodyFatAlgorithm.calculateFfm(weight, water);
    }

    public void setHeart(double heart) {
        // heart is 0, save as empty string
        if(heart == 0){
            this.heart = "";
        }else {
            // Rounds to a whole number with halves going up, e.g. 72.5 becomes "73" and 71.4
            // becomes "71"; new BigDecimal(double) works from the exact binary value of the
            // double.
            BigDecimal bd = new BigDecimal(heart).setScale(0, RoundingMode.HALF_UP);
            String heartString = bd.toString();
            // Small non-zero readings can still round to zero, e.g. 0.3 gives "0", so they are
            // stored as empty text just like an exact 0.
            if(TextUtils.equals(heartString, "0")){
                heartString = "";
            }
            this.heart = heartString;
        }
    }

    /**
     * String.valueOf on a float keeps a decimal part, e.g. 170f is stored as "170.0", not "170".
     */
    public void setHeight(float height) {
        this.height = String.valueOf(height);
    }

    public void setHeight_m(float height_m) {
        this.height_m = String.valueOf(height_m);
    }

    public void setImp(float imp) {
        this.imp = String.valueOf(imp);
    }

    /**
     * Any negative metabolism is replaced by the result of calculateMetabolism(weight, water);
     * zero or positive values are kept as text, e.g. 1500f is stored as "1500.0", and weight and
     * water are then ignored.
     */
    public void setMetabolism(float metabolism, float weight, String water) {
        if(metabolism < 0) this.metabolism = BodyFatAlgorithm.calculateMetabolism(weight, water);
        else this.metabolism = String.valueOf(metabolism);
    }

    public void setMuscle(String muscle, String raceData, String sex) {
        this.muscle = BodyFatAlgorithm.calculateMuscle(muscle, raceData, sex);
    }

    public void setMuscleRatio(String muscle, float weight) {
        this.muscleRatio = BodyFatAlgorithm.calculateMuscleRatio(muscle, weight);
    }

    public void setProtein(String protein) {
        this.protein= BodyFatAlgorithm.calculateProtein(protein);
    }

    public void setStandardWeight(float height_m, int sc) {
        this.standardWeight = BodyFatAlgorithm.calculateStandardWeight(height_m, sc);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVisceralFat(int age,float height,int sex,String waterT) {
        this.visceralFat = BodyFatAlgorithm.calculateVisceralFat(age, height, sex, waterT);
    }

    public void setWater(String water) {
        this.water = BodyFatAlgorithm.calculateWater(water);
    }

    public void setWeight(float weight) {
        this.weight = String.valueOf(weight);
    }

    public void setWeightControl(String grade,float weight) {
        this.weightControl = BodyFatAlgorithm.calculateWeightControl(grade,weight);
    }
}
