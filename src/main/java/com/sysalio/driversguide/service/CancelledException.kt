package com.sysalio.driversguide.service

/**
 * Thrown inside a download service once the user has cancelled its download, to leave the work early.
 */
class CancelledException : Exception()
