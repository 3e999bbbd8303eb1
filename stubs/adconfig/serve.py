# Stand-in for the ad service's config server and its two backups (adconfig.example, backup1.example,
# backup2.example, all 127.0.0.1 in stubs/hosts): serves this folder over HTTPS on port 443 with the
# stand-in certificate tls/adconfig.pem, which the tests' JVM trusts through tls/adconfig.p12.
import functools
import http.server
import os
import ssl

here = os.path.dirname(os.path.abspath(__file__))
server = http.server.HTTPServer(("127.0.0.1", 443),
                                functools.partial(http.server.SimpleHTTPRequestHandler, directory=here))
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(os.path.join(here, "tls", "adconfig.pem"))
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
