package unnamed

/** The older security page's name for the SOS dialog. */
typealias SosDialog = com.calverex.security.armed.sos.dialog.ArmedSosDialog
