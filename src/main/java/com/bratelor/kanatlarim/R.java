package com.bratelor.kanatlarim;

public final class R {
    private R() {}

    public static final class layout {
        public static int activity_role = 2131427361;
        public static int activity_enroll = 2131427356;
        public static int activity_main = 2131427359;
        public static int activity_guard = 2131427357;
        public static int activity_parent = 2131427360;
        public static int activity_lock = 2131427358;

        private layout() {}
    }

    public static final class id {
        public static int statusUsage = 2131231175;
        public static int panelWeb = 2131231085;
        public static int emergencyHeader = 2131230906;
        public static int serverUrl = 2131231137;
        public static int enrollCode = 2131230909;
        public static int status = 2131231171;
        public static int updateBtn = 2131231236;
        public static int btnChild = 2131230821;
        public static int guardUnlock = 2131230949;
        public static int btnParent = 2131230822;
        public static int guardPin = 2131230948;
        public static int statusLoc = 2131231174;
        public static int guardCancel = 2131230946;
        public static int statusGuard = 2131231173;
        public static int grantAdmin = 2131230936;
        public static int btnReload = 2131230823;
        public static int grantUsage = 2131230939;
        public static int grantGuard = 2131230937;
        public static int guardInfo = 2131230947;
        public static int pinInput = 2131231097;
        public static int versionText = 2131231238;
        public static int statusAdmin = 2131231172;
        public static int connectBtn = 2131230850;
        public static int lockMessage = 2131230985;
        public static int emergencyContainer = 2131230905;
        public static int deviceName = 2131230878;
        public static int statusVpn = 2131231176;
        public static int btnChangeMode = 2131230820;
        public static int grantVpn = 2131230940;
        public static int grantPerms = 2131230938;
        public static int unlockBtn = 2131231234;
        public static int btnUpdate = 2131230824;

        private id() {}
    }

    public static final class xml {
        public static int device_admin = 2131820544;
        public static int guard_service = 2131820546;
        public static int file_paths = 2131820545;

        private xml() {}
    }

    public static final class drawable {
        public static int bratelor_logo = 2131165434;
        public static int ic_wing = 2131165357;

        private drawable() {}
    }

    public static final class string {
        public static int location_running = 2131624011;
        public static int role_parent = 2131624121;
        public static int guard_service_desc = 2131624007;
        public static int enroll_hint = 2131624001;
        public static int app_name = 2131623964;
        public static int monitoring_notice = 2131624050;
        public static int role_hint = 2131624120;
        public static int role_child_desc = 2131624119;
        public static int role_child = 2131624118;
        public static int role_parent_desc = 2131624122;

        private string() {}
    }

    public static final class color {
        public static int white = 2131034898;
        public static int brand = 2131034145;
        public static int lock_bg = 2131034219;

        private color() {}
    }

    public static final class style {
        public static int GrantBtn = 2131689762;
        public static int StatusRow = 2131689876;
        public static int Theme_Kanatlarim = 2131690025;
        public static int Theme_Kanatlarim_Lock = 2131690026;

        private style() {}
    }
}
