package com.sysalio.driversguide.service

/** Thrown inside a download service when its download was cancelled; the service ends quietly. */
class CancelledException : Exception()
