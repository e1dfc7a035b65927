package unnamed

import android.text.method.PasswordTransformationMethod

/** Shows a typed service code masked (each character as a dot); the field's text stays as typed. */
class MaskedTransformation : PasswordTransformationMethod()
