/* Stand-in for native-lib: none of its native methods is called here. */
