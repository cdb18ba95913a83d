package welnofen.sportcarmeterdashboard.racingcarwatchface;

public final class R {
    private R() {}

    public static final class array {
        public static final int android_wear_capabilities = 2130903040;
        public static final int complication_supported_types = 2130903041;
        private array() {}
    }

    public static final class color {
        public static final int ic_launcher_background = 2131099744;
        private color() {}
    }

    public static final class drawable {
        public static final int a_bg = 2131230720;
        public static final int a_comp1 = 2131230721;
        public static final int a_d_bg = 2131230722;
        public static final int add_complication = 2131230813;
        public static final int added_complication = 2131230814;
        public static final int ah1 = 2131230815;
        public static final int am1 = 2131230816;
        public static final int ambient_minute = 2131230817;
        public static final int app_icon = 2131230818;
        public static final int apply_press = 2131230819;
        public static final int apply_unpress = 2131230820;
        public static final int as1 = 2131230821;
        public static final int bg = 2131230822;
        public static final int bgdemo = 2131230823;
        public static final int custom_complication_styles = 2131230855;
        public static final int digital_comp = 2131230856;
        public static final int ic_battery = 2131230863;
        public static final int install_btn = 2131230876;
        public static final int open = 2131230889;
        public static final int settings_watch_face_preview_background = 2131230894;
        public static final int top_wear = 2131230897;
        private drawable() {}
    }

    public static final class font {
        public static final int digital_ambient = 2131296256;
        public static final int shortcut = 2131296257;
        private font() {}
    }

    public static final class id {
        public static final int bottom_complication = 2131427398;
        public static final int bottom_complication_background = 2131427399;
        public static final int feat = 2131427428;
        public static final int left_complication = 2131427449;
        public static final int left_complication_background = 2131427450;
        public static final int llOpenApp = 2131427456;
        public static final int openApp = 2131427470;
        public static final int relative = 2131427476;
        public static final int right_complication = 2131427478;
        public static final int right_complication_background = 2131427479;
        public static final int watch_face_background = 2131427550;
        private id() {}
    }

    public static final class layout {
        public static final int activity_config = 2131623968;
        public static final int activity_main = 2131623969;
        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;
        private mipmap() {}
    }

    public static final class raw {
        public static final int loading = 2131820544;
        public static final int no_internet = 2131820545;
        public static final int progress_dialog_json = 2131820546;
        public static final int progress_json = 2131820547;
        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131886111;
        public static final int complication_left_set = 2131886161;
        public static final int complication_right_set = 2131886162;
        public static final int preference_file_key = 2131886171;
        public static final int toastErrorAccessPlayStore = 2131886178;
        public static final int unableShortcut = 2131886179;
        public static final int unableShortcutCustom = 2131886180;
        public static final int updateLocationWeather = 2131886181;
        private string() {}
    }

    public static final class xml {
        public static final int complication_config = 2132082688;
        public static final int watch_face = 2132082689;
        private xml() {}
    }
}
