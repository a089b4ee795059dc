// Stand-in for the config protocol models (not served here): a contactless combination of the
// POS config, whose fields the processors read by hidden names.
package com.stripe.proto.model.config

class ContactlessCombination
