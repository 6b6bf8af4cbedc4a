package com.solrivex.batterycharger.prank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int mainfadein=0x7f040000;
        public static final int splashfadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int background123=0x7f020000;
        public static final int bettery1=0x7f020001;
        public static final int bettery2=0x7f020002;
        public static final int bettery3=0x7f020003;
        public static final int bettery4=0x7f020004;
        public static final int bettery5=0x7f020005;
        public static final int frame_animation=0x7f020006;
        public static final int icon_solar=0x7f020007;
        public static final int splahscreenedited=0x7f020008;
        public static final int textbackground=0x7f020009;
    }
    public static final class id {
        public static final int ImageViewBattery=0x7f080006;
        public static final int ImageViewTopField=0x7f080001;
        public static final int TextViewInfo=0x7f080002;
        public static final int ad=0x7f080003;
        public static final int rlBatterybg=0x7f080005;
        public static final int startAppBanner=0x7f080004;
        public static final int top=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
    }
}
