/* Stand-in for the app's native libraries (TV remote API, middleware, UPnP, player, pairing):
   an empty library under each name that System.loadLibrary asks for. The natives themselves are
   served by the Robolectric shadows in stubs/src. */
