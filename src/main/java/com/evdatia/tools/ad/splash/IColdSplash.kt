/*
 * Declares an empty marker interface with no members or behavior of its own.
 */
package com.evdatia.tools.ad.splash

interface IColdSplash
