/* Stand-in for the MP3 encoder library lameMp3Lib: none of its native methods is called here. */
