package com.elrolix.game.funnyhockey.lite2;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon_main=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050003;
        public static final int hello=0x7f050002;
        public static final int scene_height=0x7f050001;
        public static final int scene_width=0x7f050000;
    }
    public static final class style {
        public static final int text_level=0x7f040000;
    }
}
