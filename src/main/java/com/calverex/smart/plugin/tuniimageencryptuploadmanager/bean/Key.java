/*
 * Holds the key response: a string field tckey and a nested skill block describing limits, a
 * checksum algorithm and allowed formats. Both classes are mutable beans whose getters hand back
 * the stored references, so the allowFormats list is shared with whoever set it.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Key {
    private String tckey;
    private Skill skill;

    public Skill getSkill() {
        return skill;
    }

    public String getTckey() {
        return tckey;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    public void setTckey(String tckey) {
        this.tckey = tckey;
    }

    @Override
    public String toString() {
        return "Key{tckey='" + tckey + "', skill=" + skill + '}';
    }

    /**
     * Unlike Config.SkillDTO, this class types maxFs as a String and allowFormats as an ArrayList,
     * and it adds a checksumAlg field. maxFc still reads 0 if never set.
     */
    public static class Skill {
        private String sdkVer;
        private String resolution;
        private String maxFs;
        private int maxFc;
        private String checksumAlg;
        private ArrayList<String> allowFormats;

        public ArrayList<String> getAllowFormats() {
            return allowFormats;
        }

        public String getChecksumAlg() {
            return checksumAlg;
        }

        public int getMaxFc() {
            return maxFc;
        }

        public String getMaxFs() {
            return maxFs;
        }

        public String getResolution() {
            return resolution;
        }

        public String getSdkVer() {
            return sdkVer;
        }

        public void setAllowFormats(ArrayList<String> allowFormats) {
            this.allowFormats = allowFormats;
        }

        public void setChecksumAlg(String checksumAlg) {
            this.checksumAlg = checksumAlg;
        }

        public void setMaxFc(int maxFc) {
            this.maxFc = maxFc;
        }

        public void setMaxFs(String maxFs) {
            this.maxFs = maxFs;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
        }

        @Override
        public String toString() {
            // Every field of the skill block is printed, with null fields shown as the word null.
            return "Skill{sdkVer='" + sdkVer + "', resolution='" + resolution + "', maxFs='" + maxFs + "', maxFc='" + maxFc + "', checksumAlg='" + checksumAlg + "', allowFormats=" + allowFormats + '}';
        }
    }
}
