/*
 * A HolderBase subclass whose private constructor blocks outside instantiation.
 */
package unnamed

class ConstantsHolder private constructor() : HolderBase()
