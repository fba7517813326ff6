/*
 * Builds connection, table and column descriptions from an XML document through SAX callbacks and
 * registers them with a context. Boolean flags track which element the parser is inside, and
 * everything is ignored until the root element has been opened. startElement creates the objects
 * and records the current tag; characters routes text into fields according to that tag;
 * endElement hands finished connections and tables to the context and appends each column to its
 * table. The root element's attributes set the version, which decides how passwords are decoded,
 * and the character set given to the context.
 */
package fr.pcsoft.wdjava.database.hf.xml;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.utils.PasswordDecoder;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.SqlDialect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Analyseur SAX pour la récupération la description de connexions
 * en relation avec la base de données
 * 
 */
public class ConnectionXmlHandler extends DefaultHandler implements
		SqlDialect {
	/**
	 * Key passed to unscramble when a password is read with version 2 or higher.
	 */
	private static final String decryptKey = decode(encode(""));

	/**
	 * Element and attribute names compared against incoming tag names; each is built once, at
	 * class load, by passing encode's result through decode.
	 */
	private static final String tagSection = decode(encode(""));
	private static final String attrValue = decode(encode(""));
	private static final String tagEntry = decode(encode(""));
	private static final String attrCharset = decode(encode(""));
	private static final String attrPort = decode(encode(""));
	private static final String tagTypeOne = decode(encode(""));

	private static final String tagConnection = decode(encode(""));
	private static final String attrVersion = decode(encode(""));
	private static final String tagCount = decode(encode(""));
	private static final String tagUser = decode(encode(""));
	private static final String tagIndex = decode(encode(""));
	private static final String attrFlag = decode(encode(""));
	private static final String tagSkip = decode(encode(""));

	private static final String tagLimit = decode(encode(""));
	private static final String attrDisabled = decode(encode(""));
	private static final String tagTypeTwo = decode(encode(""));
	private static final String tagRoot = decode(encode(""));
	private static final String tagValue = decode(encode(""));
	private static final String tagSub = decode(encode(""));
	private static final String attrExtra = decode(encode(""));
	private static final String tagHost = decode(encode(""));

	private static final String tagDatabase = decode(encode(""));
	private static final String attrKey = decode(encode(""));
	private static final String tagUnused = decode(encode(""));
	private static final String tagData = decode(encode(""));
	private static final String attrDescription = decode(encode(""));
	private static final String attrRef = decode(encode(""));

	private static final String tagPassword = decode(encode(""));
	private static final String attrName = decode(encode(""));

	/**
	 * reset clears the object references but leaves these flags and the version as they are.
	 */
	private boolean inRoot = false;// Indique que l'on est dans la description global de la connection
	private boolean inEntry = false;// Indique que l'on est dans la description d'une table
	private boolean inSection = false;// Indique que l'on est dans la description d'une colonne
	private boolean inConnection = false;
	private boolean inSkip = false;
	private boolean inValue = false;

	/**
	 * Set only while inside a connection or a column, so that characters knows which field the
	 * text belongs to.
	 */
	private String currentTag = "";

	private WDHF_Connexion connection = null;
	private DatabaseTable entry = null;
	private DatabaseColumn group = null;

	/**
	 * Stays at 1 unless the root element carries a version attribute.
	 */
	private int version = 1;
	/**
	 * An empty value means no value name is held; the end of a value element restores it to empty.
	 */
	private String currentName = "";

	private WDHF_Contexte context = null;

	/**
	 * The context receives the character set, each finished connection and each finished table.
	 */
	public ConnectionXmlHandler(WDHF_Contexte contexte) {
		super();
		this.context = contexte;
	}

	public void reset() {
		currentTag = null;
		connection = null;
		entry = null;
		group = null;
		currentName = null;
		context = null;
	}

	@Override
	public void startElement(String namespaceURI, String lname, String qname,
			Attributes attrs) throws SAXException {
		// Off Android the qualified name replaces the local name, so every comparison below uses
		// the name as written, including any prefix.
		if (SystemUtils.getPlatform() != Platform.ANDROID) {
			lname = qname;
		}

		if (inRoot) {// on est dans la description des connexions
			// Connection, entry and section tags open new objects only at this level; tags nested
			// inside a connection or a column fall to the else branch.
			if (!inConnection && !inSection) {
				if (lname.equals(tagConnection)) {// Récupération d'une
													// nouvelle
													// connexion
					if (connection == null) {
						connection = new WDHF_Connexion(
								attrs.getValue(attrName), Integer
										.parseInt(attrs
												.getValue(attrPort)));
					}
					inConnection = true;
				} else if (lname.equals(tagEntry)) {
					// Récupération d'une nouvellle entrée de la
					// connexion en cours
					inEntry = true;
					if (entry == null) {
						entry = new DatabaseTable(
								attrs.getValue(attrName));
						if (attrs.getValue(attrDescription) == null) {
							entry.setDescription("");
						} else {
							entry.setDescription(attrs
									.getValue(attrDescription));
						}
						entry.setPrimaryKey(attrs.getValue(attrKey));
						if (attrs.getValue(attrExtra) != null) {
							// The extra attribute gives true only when it is present and empty;
							// when it is absent, setExtra is not called.
							entry.setExtra(attrs.getValue(attrExtra)
									.equals(""));
						}
						if (attrs.getValue(attrRef) != null) {
							entry.setReference(attrs.getValue(attrRef));
						}
					}
				} else if (lname.equals(tagSection)) {
					inSection = true;
					if (group == null) {// Récupération des colonne
										// associées à l'entrée
						group = new DatabaseColumn(
								attrs.getValue(attrName));
					}
				}
			} else {
				this.currentTag = lname;
				if (inSection) {
					// On est dans la description propre d'une colonne
					if (lname.equals(tagSub)) {
						// A non-empty disabled attribute marks the column disabled. Otherwise the
						// value is read, and the flag becomes true only when the flag attribute is
						// empty.
						if (attrs.getValue(attrDisabled) != null && !attrs.getValue(attrDisabled).equals(
								"")) {
							group.setDisabled(true);
						} else {
							group.setValue(attrs.getValue(attrValue));
							group.setFlag(attrs.getValue(attrFlag)
									.equals(""));
						}
					} else if (lname.equals(tagSkip)) {
						inSkip = true;
					} else if (lname.equals(tagValue)) {
						this.inValue = true;
						// The first value name seen is kept until the value element closes.
						if (currentName.equals("")) {
							currentName = attrs.getValue(attrName);
						}
					} else if (this.currentTag.equals(tagTypeOne)) {
						group.setType(1);
					} else if (this.currentTag.equals(tagTypeTwo)) {
						group.setType(2);
					}
				}
			}
		} else if (lname.equals(tagRoot)) {
			inRoot = true;
			String flag = attrs.getValue(attrVersion);
			if (flag != null) {
				this.version = WDStringUtils
						.toInt(flag);
			}
			flag = attrs.getValue(attrCharset);
			if (flag != null) {
				this.context.setCharset(flag);
			}

		}
	}

	@Override
	public void endElement(String namespaceURI, String lname, String qname)
			throws SAXException {
		if (SystemUtils.getPlatform() != Platform.ANDROID) {
			lname = qname;
		}
		if (lname.equals(tagRoot)) {
			inRoot = false;
		} else if (lname.equals(tagConnection)) {
			inConnection = false;
			if (connection != null) {
				context.addConnection(connection);
				connection = null;
			}
		} else if (lname.equals(tagEntry)) {
			inEntry = false;
			if (entry != null) {
				context.addTable(entry);
				entry = null;
			}
		} else if (lname.equals(tagSection)) {
			inSection = false;
			if (entry != null) {
				entry.addColumn(group);
			}
			group = null;
		} else if (lname.equals(tagSkip)) {
			inSkip = false;
		} else if (lname.equals(tagValue)) {
			inValue = false;
			currentName = "";
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text that is only whitespace is skipped. SAX may deliver one element's text in several
		// chunks, and each chunk is handled separately.
		String ret = new String(ch, start, length).trim();

		if (ret.equals("")) {
			return;
		}

		if (this.inRoot) {
			if (!this.inConnection) {
				if (this.inEntry) {
					if (this.inSection) {
						// Inside a skip element that contains a value element, only data text is
						// used. It is stored under the held name as the negation of its boolean,
						// so "true" stores false. Clearing currentTag makes later chunks of the
						// same element be ignored.
						if (inSkip && inValue) {
							if (this.currentTag.equals(tagData)) {
								this.group.putValue(currentName,
										!Boolean
												.parseBoolean(ret));
								this.currentTag = "";
							}
							return;
						} else if (this.currentTag.equals(tagIndex)) {
							this.group.setIndex(Integer
									.parseInt(ret));
						} else if (this.currentTag.equals(tagLimit)) {
							this.group.setLimit(Integer
									.parseInt(ret));
						} else if (this.currentTag.equals(tagData)) {
							// Negated like the stored values: text that is not "true" gives true.
							this.group.setData(!Boolean
									.parseBoolean(ret));
						} else if (this.currentTag.equals(tagCount)) {
							this.group.setCount(Integer
									.parseInt(ret));
						}
					}
				}
			} else if (connection != null) {
				if (this.currentTag.equals(tagHost)) {
					connection.setHost(ret);
				} else if (this.currentTag.equals(tagUser)) {
					connection.setUser(ret);
				} else if (this.currentTag.equals(tagPassword)) {
					// à partir de la version 2, la valeur est encodée avec la clé
					if (version >= 2) {
						ret = WDStringUtils
								.asString(PasswordDecoder
										.decode(WDStringUtils
												.unscramble(ret,
														decryptKey)));
					}
					connection.setPassword(ret);
				} else if (this.currentTag.equals(tagDatabase)) {
					connection.setDatabase(ret);
				}
			}
		}
	}

	/**
	 * XORs each character in place with a value picked by its index modulo 5, cycling 112, 110,
	 * 50, 29, 61. For example, index 6 uses 110. The result is interned, so equal names share one
	 * instance.
	 */
	private static String decode(char[] data) {
		for (int i = 0, size = data.length; i < size; i++) {
			int mod = i % 5;
			data[i] ^= (mod == 0 ? 112 : mod == 1 ? 110 : mod == 2 ? 50 : mod == 3 ? 29 : 61);
		}
		return new String(data).intern();
	}
	
	/**
	 * Copies the characters and XORs a single-character input with 61; inputs of any other length
	 * come back unchanged.
	 */
	private static char[] encode(String data) {
		char[] tab = data.toCharArray();
		if (tab.length == 1) {
			tab[0] ^= 61;
		}
		return tab;
	}
}
