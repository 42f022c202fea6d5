package com.dalvivik.zaurusbuilder;

/**
 * NanoXML Lite element with the name and name-plus-content constructors that ProjectEnv uses.
 */
class XMLElement extends nanoxml.XMLElement {
  XMLElement() {
  }

  XMLElement(String name) {
    setName(name);
  }

  XMLElement(String name, String content) {
    this(name);
    setContent(content);
  }

  /** Parsed children are of this class too, so ProjectEnv can cast them. */
  protected nanoxml.XMLElement createAnotherElement() {
    return new XMLElement();
  }
}
