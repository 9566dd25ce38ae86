/* Stand-in for the game's native library (libgame.so): the engine and game code are not here.
 * It only lets the activity's System.loadLibrary("game") succeed. */
int game_stand_in;
