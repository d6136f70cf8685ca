package com.galrania.app.widget.expandtabview;

/**
 * 级联菜单中的一个地区：编号与名称
 */
public class Area {
    private String code;
    private String name;

    public Area(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
