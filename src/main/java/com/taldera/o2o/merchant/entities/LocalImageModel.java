/*
 * Describes one local image by its file path, a derived load URI, and cropped and selected flags.
 * Equality depends on the path alone.
 */
package com.taldera.o2o.merchant.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class LocalImageModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String path;
    private String pathLoad;
    private boolean isCroped;
    private boolean isSelected;

    @Override
    public boolean equals(Object o) {
        // Equality needs a non-empty path on the other object that equals this one's. For example,
        // "/a.jpg" on both gives true, while two models with null paths give false.
        if (o != null && o instanceof LocalImageModel) {
            String pathTemp = ((LocalImageModel) o).getPath();
            if (!TextUtils.isEmpty(pathTemp) && pathTemp.equals(path))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    public String getPath() {
        return path;
    }

    public String getPathLoad() {
        return pathLoad;
    }

    /**
     * Reports true exactly when no path has been set, whatever pathLoad holds.
     */
    public boolean isAddImage() {
        return path == null;
    }

    public boolean isCroped() {
        return isCroped;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCroped(boolean isCroped) {
        this.isCroped = isCroped;
    }

    public void setPath(String path) {
        this.path = path;
        if (!TextUtils.isEmpty(path))
            pathLoad = "file://" + path;
    }

    public void setPathLoad(String pathLoad) {
        this.pathLoad = pathLoad;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
