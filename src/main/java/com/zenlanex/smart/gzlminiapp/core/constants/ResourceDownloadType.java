package com.zenlanex.smart.gzlminiapp.core.constants;

/** The kinds of package the container downloads, each kept in its own folder of the sandbox. */
public enum ResourceDownloadType {
    MINIAPP("miniapp"),
    FUNCTIONAL("functional");

    private final String dirName;

    ResourceDownloadType(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }

    /** The prefix of this type's keys in the info store ("miniapp_", "functional_"). */
    public String getInfoPrefix() {
        return dirName + "_";
    }
}
