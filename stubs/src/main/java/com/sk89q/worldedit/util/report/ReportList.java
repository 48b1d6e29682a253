// Stand-in for WorldEdit's ReportList: a titled list of "key: value" lines.
package com.sk89q.worldedit.util.report;

public class ReportList {
    private final StringBuilder text;

    public ReportList(String title) {
        text = new StringBuilder(title);
    }

    public void add(String key, Object value) {
        text.append('\n').append(key).append(": ").append(value);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
