/*
 * Package-private enum naming six game events, from role creation to level-up.
 */
package com.lorlevan.game.sdk;

enum SDK_EVENT {
    CREATE_ROLE,
    LOGIN_FINISH,
    ROLE_RENAME,
    ENTER_GAME,
    CREATE_ORDER,
    LEVEL_UP,
}
