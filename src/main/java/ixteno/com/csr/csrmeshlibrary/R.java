package ixteno.com.csr.csrmeshlibrary;

public final class R {
    private R() {
    }
    public static final class string
    {

        private string() {}

        public static final int got_association_response=0x7f1100e5;

        public static final int got_confirm_rsp=0x7f1100e6;

        public static final int expecting_key=0x7f1100c1;

        public static final int got_association_request=0x7f1100e4;

        public static final int public_key_received=0x7f1101d8;

        public static final int remote_confirmation_received=0x7f1101de;

        public static final int requesting_MASP_confirmation=0x7f1101e2;

        public static final int sending_encrypted_device_id=0x7f1101f4;

        public static final int sending_encrypted_network_key_part=0x7f1101f5;
    }
}
