/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec: empty host library, loaded by name only. */
int msaoaidsec_stub(void) { return 0; }
