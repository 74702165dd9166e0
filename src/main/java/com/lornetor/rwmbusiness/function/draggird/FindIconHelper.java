/*
 * Maps icon names to resource IDs through one lazily created shared instance; find returns the ID
 * stored for a name, or the launcher icon resource when the map has no entry for that name.
 */
package com.lornetor.rwmbusiness.function.draggird;

import com.lornetor.rwmbusiness.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName FindIconHelper
 * @Description 记录每一个图标对应的资源ID
 */

public class FindIconHelper {

    private static FindIconHelper instance;

    /**
     * 图标名称和ID的集合
     */
    private Map<String, Integer> icons = new HashMap<>();

    public static FindIconHelper getInstance() {
        if (instance == null) {
            instance = new FindIconHelper();
        }

        return instance;
    }

    private FindIconHelper() {
    }

    public int find(String name) {
        return icons.keySet().contains(name) ? icons.get(name) : R.mipmap.ic_launcher;
    }
}
