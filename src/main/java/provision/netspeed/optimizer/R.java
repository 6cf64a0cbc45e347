package provision.netspeed.optimizer;

public final class R {
    public static final class array {
        public static final int networkSpeed=0x7f040000;
    }
    public static final class attr {
        public static final int adtype=0x7f010001;
        public static final int age=0x7f010003;
        public static final int allowcall=0x7f010008;
        public static final int appcode=0x7f010000;
        public static final int dynamicReloadInterval=0x7f010005;
        public static final int effect=0x7f010007;
        public static final int gender=0x7f010002;
        public static final int gps=0x7f010006;
        public static final int reloadInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int ab_bottom_transparent_dark_holo=0x7f020000;
        public static final int ab_transparent_dark_holo=0x7f020001;
        public static final int background_holo_dark=0x7f020002;
        public static final int btn_default_disabled_focused_holo_dark=0x7f020003;
        public static final int btn_default_disabled_holo_dark=0x7f020004;
        public static final int btn_default_focused_holo_dark=0x7f020005;
        public static final int btn_default_holo_dark=0x7f020006;
        public static final int btn_default_normal_holo_dark=0x7f020007;
        public static final int btn_default_pressed_holo_dark=0x7f020008;
        public static final int btn_radio_holo_dark=0x7f020009;
        public static final int btn_radio_off=0x7f02000a;
        public static final int btn_radio_off_disabled_focused_holo_dark=0x7f02000b;
        public static final int btn_radio_off_disabled_holo_dark=0x7f02000c;
        public static final int btn_radio_off_focused_holo_dark=0x7f02000d;
        public static final int btn_radio_off_holo_dark=0x7f02000e;
        public static final int btn_radio_off_pressed_holo_dark=0x7f02000f;
        public static final int btn_radio_on_disabled_focused_holo_dark=0x7f020010;
        public static final int btn_radio_on_disabled_holo_dark=0x7f020011;
        public static final int btn_radio_on_focused_holo_dark=0x7f020012;
        public static final int btn_radio_on_holo_dark=0x7f020013;
        public static final int btn_radio_on_pressed_holo_dark=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int spinner_background_holo_dark=0x7f020016;
        public static final int spinner_default_holo_dark=0x7f020017;
        public static final int spinner_disabled_holo_dark=0x7f020018;
        public static final int spinner_focused_holo_dark=0x7f020019;
        public static final int spinner_pressed_holo_dark=0x7f02001a;
    }
    public static final class id {
        public static final int DummyText=0x7f070009;
        public static final int ad=0x7f07000a;
        public static final int applyButton=0x7f070008;
        public static final int defaultRadio=0x7f070004;
        public static final int downloadRadio=0x7f070005;
        public static final int moretwk=0x7f070007;
        public static final int radioGroup=0x7f070003;
        public static final int speedSpin=0x7f070002;
        public static final int tweakCurrent=0x7f070001;
        public static final int tweakStatus=0x7f070000;
        public static final int uploadRadio=0x7f070006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int apply=0x7f05000f;
        public static final int busybox=0x7f050017;
        public static final int defaults=0x7f05000b;
        public static final int downloadFirst=0x7f05000c;
        public static final int gomarket=0x7f050013;
        public static final int gwarning=0x7f05000a;
        public static final int help=0x7f050005;
        public static final int helptext=0x7f050014;
        public static final int information=0x7f050001;
        public static final int install=0x7f050003;
        public static final int installinfo=0x7f050002;
        public static final int moreopts=0x7f050010;
        public static final int noroot=0x7f050016;
        public static final int okay=0x7f050015;
        public static final int premium=0x7f050011;
        public static final int reboot=0x7f050012;
        public static final int speedinfo=0x7f050009;
        public static final int speedwarning=0x7f05000e;
        public static final int tweak_cur=0x7f050008;
        public static final int tweak_off=0x7f050007;
        public static final int tweak_on=0x7f050006;
        public static final int uninstall=0x7f050004;
        public static final int uploadFirst=0x7f05000d;
    }
    public static final class style {
        public static final int MooSpinnerItem=0x7f060001;
        public static final int MooTextAppearanceSpinnerItem=0x7f060002;
        public static final int MooTheme=0x7f060000;
    }
    public static final class styleable {
        public static final int[] com_cauly_android_ad_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008
        };
        public static final int com_cauly_android_ad_AdView_adtype=1;
        public static final int com_cauly_android_ad_AdView_age=3;
        public static final int com_cauly_android_ad_AdView_allowcall=8;
        public static final int com_cauly_android_ad_AdView_appcode=0;
        public static final int com_cauly_android_ad_AdView_dynamicReloadInterval=5;
        public static final int com_cauly_android_ad_AdView_effect=7;
        public static final int com_cauly_android_ad_AdView_gender=2;
        public static final int com_cauly_android_ad_AdView_gps=6;
        public static final int com_cauly_android_ad_AdView_reloadInterval=4;
    }
}
