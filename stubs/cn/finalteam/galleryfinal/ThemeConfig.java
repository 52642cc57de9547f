// Stand-in for GalleryFinal's ThemeConfig: colours and icons of the gallery screens (kept only).
package cn.finalteam.galleryfinal;

import java.io.Serializable;

public class ThemeConfig implements Serializable {
    private final int titleBarBgColor;
    private final int iconCamera;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        iconCamera = builder.iconCamera;
    }

    /**
     * Only two of the library's many theme settings exist in this builder.
     */
    public static class Builder {
        private int titleBarBgColor;
        private int iconCamera;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setIconCamera(int resId) {
            iconCamera = resId;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
