package com.dalsabex.modulelib

/**
 * Marks what a module takes to start its stream: each adapter casts it to the holder it knows.
 */
interface ModuleKey
