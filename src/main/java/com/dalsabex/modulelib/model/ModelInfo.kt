package com.dalsabex.modulelib.model

/**
 * One stream a module offers; the view model only lists them.
 */
class ModelInfo
