package androidx.navigation.common;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int action = 2130903049;
        public static final int argType = 2130903109;
        public static final int destination = 2130903366;
        public static final int enterAnim = 2130903411;
        public static final int exitAnim = 2130903423;
        public static final int launchSingleTop = 2130903576;
        public static final int mimeType = 2130903708;
        public static final int nullable = 2130903752;
        public static final int popEnterAnim = 2130903814;
        public static final int popExitAnim = 2130903815;
        public static final int popUpTo = 2130903816;
        public static final int popUpToInclusive = 2130903817;
        public static final int popUpToSaveState = 2130903818;
        public static final int restoreState = 2130903850;
        public static final int route = 2130903884;
        public static final int startDestination = 2130903974;
        public static final int uri = 2130904140;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int NavAction_android_id = 0;
        public static final int NavAction_destination = 1;
        public static final int NavAction_enterAnim = 2;
        public static final int NavAction_exitAnim = 3;
        public static final int NavAction_launchSingleTop = 4;
        public static final int NavAction_popEnterAnim = 5;
        public static final int NavAction_popExitAnim = 6;
        public static final int NavAction_popUpTo = 7;
        public static final int NavAction_popUpToInclusive = 8;
        public static final int NavAction_popUpToSaveState = 9;
        public static final int NavAction_restoreState = 10;
        public static final int[] NavAction;
        public static final int NavArgument_android_defaultValue = 1;
        public static final int NavArgument_android_name = 0;
        public static final int NavArgument_argType = 2;
        public static final int[] NavArgument;
        public static final int NavArgument_nullable = 3;
        public static final int NavDeepLink_action = 1;
        public static final int[] NavDeepLink;
        public static final int NavDeepLink_android_autoVerify = 0;
        public static final int NavDeepLink_mimeType = 2;
        public static final int NavDeepLink_uri = 3;
        public static final int NavGraphNavigator_startDestination = 0;
        public static final int[] NavGraphNavigator;
        public static final int Navigator_android_id = 1;
        public static final int Navigator_android_label = 0;
        public static final int Navigator_route = 2;
        public static final int[] Navigator;

        static {
            NavAction = new int[]{16842960, 2130903366, 2130903411, 2130903423, 2130903576, 2130903814, 2130903815, 2130903816, 2130903817, 2130903818, 2130903850};
            NavArgument = new int[]{16842755, 16843245, 2130903109, 2130903752};
            NavDeepLink = new int[]{16844014, 2130903049, 2130903708, 2130904140};
            NavGraphNavigator = new int[]{2130903974};
            Navigator = new int[]{16842753, 16842960, 2130903884};
        }

        private styleable() {
        }
    }
}
