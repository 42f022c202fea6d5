# Sample platform specification for trying the JavaCheck stand-in.
# The stand-in lists this file's name; it reads no rules from it.
platform pJava 1.1
package java.lang
package java.io
package java.util
package java.awt
package java.net
