/* Stand-in for the native library megjb that the application classes load: it holds nothing. */
