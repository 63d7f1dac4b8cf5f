/*
 * Application subclass that adds no members to its imported base class.
 */
package com.lorlevan.game.main;

import com.pelmetia.sdk.core.SYApplication;

public class GameApplication extends SYApplication{
}
